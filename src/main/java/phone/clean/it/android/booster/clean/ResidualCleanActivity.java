/*
 * Offers to delete leftover files belonging to one package. initViews copies the package name and
 * a list of Rule objects from the intent, and updateNotice totals the rule sizes. updateNotice
 * also looks up the app's display name in the PackageInfo DAO and builds a two-colour notice.
 * Clean deletes each rule's absolute directory, then opens JunkOptimizationCompleteActivity with
 * the sizeText that updateNotice computed. Cancel opens QuickCleanExpandableActivity instead.
 * sizeText is set only in updateNotice, so it must run before cleanJunks, or null is forwarded.
 */
package phone.clean.it.android.booster.clean;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.implus.adloader.ImplusAdSize;
import co.implus.implus_base.ImplusBaseApplication;
import co.implus.implus_base.helper.file.FileUtils;
import co.implus.implus_base.utils.junk.PackageInfo;
import co.implus.implus_base.utils.junk.PackageInfoDao;
import co.implus.implus_base.utils.junk.Rule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import phone.clean.it.android.booster.R;
import phone.clean.it.android.booster.base.ZenAdBaseActivity;
import phone.clean.it.android.booster.clean.adapter.expandable.QuickCleanExpandableActivity;

public class ResidualCleanActivity extends ZenAdBaseActivity {


    /**
     * Intent extra keys: a String package name and a parcelable ArrayList of Rule.
     */
    public final static String KEY_PACKAGE_NAME = "PACKAGE_NAME";
    public final static String KEY_JUNKS = "PACKAGE_JUNKS";

    @BindView(R.id.tv_clean_notice)
    TextView cleanNotice;

    private List<Rule> junkRules;
    private String packageName;
    /**
     * getJunkSize adds into this field instead of a local, so its result includes whatever the
     * field held beforehand. It starts at 0.
     */
    private long junkSize;
    private String residualLabel;
    /**
     * Set by updateNotice and forwarded as the "result_value" extra in cleanJunks.
     */
    String sizeText;

    @Override
    protected ImplusAdSize getAdSize() {
        return ImplusAdSize.height_250;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_residual_clean;
    }

    @Override
    protected void initViews() {
        super.initViews();
        residualLabel = getString(R.string.residual_left);
        junkRules = new ArrayList<>();
        ArrayList<Rule> junks = getIntent().getParcelableArrayListExtra(KEY_JUNKS);
        // A missing extra leaves the list empty, which sends getJunkSize to its random branch.
        if (junks != null)
            junkRules.addAll(junks);
        packageName = getIntent().getStringExtra(KEY_PACKAGE_NAME);
        updateNotice();
    }

    private void updateNotice() {
        junkSize = getJunkSize();
        String appName = getAppName(packageName);
        sizeText = FileUtils.formatSize(this, junkSize);
        // The four parts are joined with no separators, so the span offsets below are plain sums
        // of their lengths.
        String content = String.format("%s%s%s%s", appName, residualLabel, sizeText, getString(R.string.residual_notice));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF364AFF")), 0, appName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The red span runs from one character before sizeText to its end. With app name "Foo"
        // (3), a label of 5 characters and "12 KB" (5), it covers indices 7 to 13: the label's
        // last character and the whole size.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#E72926")), appName.length() + residualLabel.length() - 1, appName.length() + residualLabel.length() + sizeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cleanNotice.setText(spannableStringBuilder);
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        startActivity(QuickCleanExpandableActivity.class);
        finish();
    }

    @OnClick(R.id.btn_clean)
    public void clean() {
        cleanJunks();
    }

    public void cleanJunks() {
        if (junkRules != null) {
            for (Rule rule : junkRules) {
                // Every rule's directory is deleted. The size passed on below is the earlier
                // sizeText, not a measurement of what was removed.
                FileUtils.deleteFile(new File(rule.getAbsoluteDir()));
            }
        }
        Intent intent = new Intent(this, JunkOptimizationCompleteActivity.class);
        intent.putExtra("result_value", sizeText);
        startActivity(intent);
        finish();
    }

    public String getAppName(String pkgName) {
        // The first row matching the package supplies the name. No match falls back to the
        // residual_this_app string.
        PackageInfoDao packageInfoDao = ((ImplusBaseApplication) ImplusBaseApplication.getContext()).getDaoSession().getPackageInfoDao();
        List<PackageInfo> packageInfos = packageInfoDao.queryBuilder().where(PackageInfoDao.Properties.Pkg.eq(pkgName)).list();
        if (packageInfos != null && packageInfos.size() > 0) {
            return packageInfos.get(0).getName();
        }
        return getString(R.string.residual_this_app);
    }

    public long getJunkSize() {
        // A null or empty list skips the sum, and nextInt(10000) yields 0 to 9999.
        if (junkRules != null && junkRules.size() != 0) {
            for (Rule rule : junkRules) {
                junkSize += rule.getSize();
            }
            return junkSize;
        }
        // Without rules a random size is reported
        return new Random().nextInt(10000);
    }
}
