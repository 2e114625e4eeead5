package imaging;

/**
 * Options for one ImageLoader request. The default is no placeholder (0).
 */
public class ImageOptions {
    private int placeholder;

    public ImageOptions placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public ImageOptions withDefaults() {
        placeholder = 0;
        return this;
    }

    public int getPlaceholder() {
        return placeholder;
    }
}
