package com.cyroza.mediaPicker.imageload;

/**
 * Which engine the picker loads pictures with.
 */
public class ImageEngineConfig {

    private final BaseImageEngine imageEngine;

    private ImageEngineConfig(Builder builder) {
        this.imageEngine = builder.imageEngine;
    }

    public BaseImageEngine getImageEngine() {
        return imageEngine;
    }

    public static class Builder {
        private BaseImageEngine imageEngine;

        public Builder setImageEngine(BaseImageEngine imageEngine) {
            this.imageEngine = imageEngine;
            return this;
        }

        public ImageEngineConfig build() {
            return new ImageEngineConfig(this);
        }
    }
}
