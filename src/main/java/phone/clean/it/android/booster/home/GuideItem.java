/*
 * Holds one row of the home guide list. A row is either a guide card with a colour, an image and
 * three texts, or an ad placeholder that carries no content. HomeGuideAdapter switches on the type
 * to pick which layout the row shows.
 */
package phone.clean.it.android.booster.home;

public class GuideItem {
    /**
     * TYPE_ITEM and TYPE_AD are the two values HomeGuideAdapter handles. Any other type leaves the
     * row's views as they were, apart from the emptied ad container.
     */
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_AD = 2;
    /**
     * Defaults to TYPE_AD, so an item made with the no-argument constructor renders as the ad slot
     * until setType changes it.
     */
    private int type = TYPE_AD;
    private int color;
    private int imageRes;
    private String title;
    private String content;
    private String action;

    public GuideItem() {
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds a guide card and sets the type to TYPE_ITEM, overriding the ad default.
     */
    public GuideItem(int color, int imageRes, String title, String content, String action) {
        this.type = TYPE_ITEM;
        this.color = color;
        this.imageRes = imageRes;
        this.title = title;
        this.content = content;
        this.action = action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
