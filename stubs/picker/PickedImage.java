// Stand-in for the image picker library's result item, an outside library that no registry
// serves: one picked image, by its file path.
package picker;

import android.os.Parcel;
import android.os.Parcelable;

public class PickedImage implements Parcelable {
    private final String path;

    public PickedImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<PickedImage> CREATOR = new Creator<PickedImage>() {
        @Override
        public PickedImage createFromParcel(Parcel source) {
            return new PickedImage(source.readString());
        }

        @Override
        public PickedImage[] newArray(int size) {
            return new PickedImage[size];
        }
    };
}
