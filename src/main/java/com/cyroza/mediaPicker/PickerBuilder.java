package com.cyroza.mediaPicker;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of one picker session; travels to the picker screens as the "picker_builder" extra.
 */
public class PickerBuilder implements Parcelable {

    private int maxCount = 9;
    private int columnCount = 4;
    private boolean showCamera = true;
    private boolean crop;
    private boolean systemCrop;
    private boolean showVedio;
    private boolean gifEnable;
    private boolean showNumber;
    private boolean showOrigin;
    private boolean allowEmpty;
    private boolean checkBoxHidden;
    private boolean photoFilter = true;
    private String doneText;
    private ArrayList<String> checkedPhotos = new ArrayList<>();
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private int cropMaxWidth = 512;
    private int cropMaxHeight = 512;
    private int cropToolbarColor = 0xffffffff;
    private int cropStatusBarColor = 0xffffffff;
    private int cropWidgetColor = 0xfffa1e8c;
    private String cropTitle = "";
    private String cropCompressFormat = Bitmap.CompressFormat.JPEG.name();
    private String cropDirPath;

    private PickerBuilder() {
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public boolean isSystemCrop() {
        return systemCrop;
    }

    public boolean isShowVedio() {
        return showVedio;
    }

    public void setShowVedio(boolean showVedio) {
        this.showVedio = showVedio;
    }

    public boolean isGifEnable() {
        return gifEnable;
    }

    public boolean isShowNumber() {
        return showNumber;
    }

    public boolean isShowOrigin() {
        return showOrigin;
    }

    public boolean isAllowEmpty() {
        return allowEmpty;
    }

    public boolean isCheckBoxHidden() {
        return checkBoxHidden;
    }

    /** True: pictures only (no video buckets mixed into the photo query). */
    public boolean getPhotoFilter() {
        return photoFilter;
    }

    public String getDoneText() {
        return doneText;
    }

    public List<String> getCheckedPhotos() {
        return checkedPhotos;
    }

    public int getAspectRatioX() {
        return aspectRatioX;
    }

    public int getAspectRatioY() {
        return aspectRatioY;
    }

    public int getCropMaxWidth() {
        return cropMaxWidth;
    }

    public int getCropMaxHeight() {
        return cropMaxHeight;
    }

    public int getCropToolbarColor() {
        return cropToolbarColor;
    }

    public int getCropStatusBarColor() {
        return cropStatusBarColor;
    }

    public int getCropWidgetColor() {
        return cropWidgetColor;
    }

    public String getCropTitle() {
        return cropTitle;
    }

    public Bitmap.CompressFormat getCropCompressFormat() {
        return Bitmap.CompressFormat.valueOf(cropCompressFormat);
    }

    public String getCropDirPath() {
        return cropDirPath;
    }

    public static class Builder {
        private final PickerBuilder b = new PickerBuilder();

        public Builder setMaxCount(int maxCount) {
            b.maxCount = maxCount;
            return this;
        }

        public Builder setCrop(boolean crop) {
            b.crop = crop;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            b.showCamera = showCamera;
            return this;
        }

        /** Text of the done button. */
        public Builder setRightTxt(String doneText) {
            b.doneText = doneText;
            return this;
        }

        public Builder setGifEnable(boolean gifEnable) {
            b.gifEnable = gifEnable;
            return this;
        }

        /** Shows the pick order as a number on each picked cell. */
        public Builder setSupportNumber(boolean showNumber) {
            b.showNumber = showNumber;
            return this;
        }

        public Builder setShowOriginPic(boolean showOrigin) {
            b.showOrigin = showOrigin;
            return this;
        }

        public PickerBuilder builder() {
            return b;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxCount);
        dest.writeInt(columnCount);
        dest.writeBooleanArray(new boolean[]{showCamera, crop, systemCrop, showVedio, gifEnable, showNumber,
                showOrigin, allowEmpty, checkBoxHidden, photoFilter});
        dest.writeString(doneText);
        dest.writeStringList(checkedPhotos);
        dest.writeIntArray(new int[]{aspectRatioX, aspectRatioY, cropMaxWidth, cropMaxHeight, cropToolbarColor,
                cropStatusBarColor, cropWidgetColor});
        dest.writeString(cropTitle);
        dest.writeString(cropCompressFormat);
        dest.writeString(cropDirPath);
    }

    protected PickerBuilder(Parcel in) {
        maxCount = in.readInt();
        columnCount = in.readInt();
        boolean[] flags = new boolean[10];
        in.readBooleanArray(flags);
        showCamera = flags[0];
        crop = flags[1];
        systemCrop = flags[2];
        showVedio = flags[3];
        gifEnable = flags[4];
        showNumber = flags[5];
        showOrigin = flags[6];
        allowEmpty = flags[7];
        checkBoxHidden = flags[8];
        photoFilter = flags[9];
        doneText = in.readString();
        in.readStringList(checkedPhotos);
        int[] ints = new int[7];
        in.readIntArray(ints);
        aspectRatioX = ints[0];
        aspectRatioY = ints[1];
        cropMaxWidth = ints[2];
        cropMaxHeight = ints[3];
        cropToolbarColor = ints[4];
        cropStatusBarColor = ints[5];
        cropWidgetColor = ints[6];
        cropTitle = in.readString();
        cropCompressFormat = in.readString();
        cropDirPath = in.readString();
    }

    public static final Creator<PickerBuilder> CREATOR = new Creator<PickerBuilder>() {
        @Override
        public PickerBuilder createFromParcel(Parcel in) {
            return new PickerBuilder(in);
        }

        @Override
        public PickerBuilder[] newArray(int size) {
            return new PickerBuilder[size];
        }
    };
}
