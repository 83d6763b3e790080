/*
 * Plain greenDAO entity with a nullable Long key, a package name the table keeps unique, and a
 * display name. PackageInfoDao uses the full constructor when it reads rows and the setters when
 * it refreshes an existing object.
 */
package co.implus.implus_base.utils.junk;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * Entity of the junk-rule database: an app's package name and its name, kept so that an app can
 * still be named once it is removed.
 */
@Entity
public class PackageInfo {
    /**
     * Null until the row is inserted; PackageInfoDao then writes the SQLite row id back here.
     */
    @Id
    private Long id;
    @Unique
    private String pkg;
    private String name;

    public PackageInfo(Long id, String pkg, String name) {
        this.id = id;
        this.pkg = pkg;
        this.name = name;
    }

    public PackageInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPkg() {
        return this.pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
