package com.soldevio.recyclerwheelpicker.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.soldevio.recyclerwheelpicker.bean.Data;
import com.soldevio.recyclerwheelpicker.widget.RecyclerWheelPicker;

import java.util.List;

/**
 * Dialog holding one or more wheels. A subclass builds the data tree, finds its wheels once the
 * view exists, fills them, and reports the picked texts through the builder's listener under the
 * fragment's tag.
 */
public abstract class WheelPicker extends DialogFragment implements View.OnClickListener,
        RecyclerWheelPicker.OnWheelScrollListener {

    protected Builder builder;

    public WheelPicker(Builder builder) {
        this.builder = builder;
    }

    /** For the fragment manager's re-creation, which has no builder to give. */
    public WheelPicker() {
    }

    /** The data tree: each item's children fill the next wheel. */
    protected abstract List<Data> generateData();

    /** Finds the wheels and buttons in getView(). */
    protected abstract void initView();

    /** Fills the wheels from the data tree and selects the defaults. */
    protected abstract void inflateData(List<Data> data);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created after a turn or a restored process, the picker has lost its builder and listener, so it closes.
        if (builder == null) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        inflateData(generateData());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null && builder.gravity == Gravity.BOTTOM) {
            getDialog().getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onWheelScrollChanged(RecyclerWheelPicker wheelPicker, boolean isScrolling, int position, Data data) {
    }

    public interface OnPickerListener {
        void onPickResult(String tag, String... results);
    }

    public static class Builder {
        private final Class pickerClass;
        public boolean isAll;
        public boolean dataRelated;
        public String[] units;
        public String[] defValues;
        public int[] defPosition;
        public int gravity = Gravity.CENTER;
        public OnPickerListener pickerListener;

        public Builder(Class pickerClass) {
            this.pickerClass = pickerClass;
        }

        /** Adds a leading "no limit" item to the first wheel. */
        public Builder showAllItem(boolean isAll) {
            this.isAll = isAll;
            return this;
        }

        public Builder setUnits(String... units) {
            this.units = units;
            return this;
        }

        /** Selects by item text; takes precedence over positions. */
        public Builder setDefValues(String... defValues) {
            this.defValues = defValues;
            return this;
        }

        public Builder setDefPosition(int... defPosition) {
            this.defPosition = defPosition;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setPickerListener(OnPickerListener pickerListener) {
            this.pickerListener = pickerListener;
            return this;
        }

        /** Creates the picker class given to the constructor through its (Builder) constructor. */
        public WheelPicker build() {
            try {
                for (java.lang.reflect.Constructor<?> c : pickerClass.getConstructors()) {
                    Class<?>[] types = c.getParameterTypes();
                    if (types.length == 1 && types[0].isInstance(this)) {
                        return (WheelPicker) c.newInstance(this);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException(pickerClass + " has no (Builder) constructor");
        }
    }
}
