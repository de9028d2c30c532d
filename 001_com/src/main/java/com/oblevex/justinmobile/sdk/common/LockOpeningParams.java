package com.oblevex.justinmobile.sdk.common;

import androidx.annotation.NonNull;

/**
 * This class is used to send options for the door opening
 */
public class LockOpeningParams {
    /**
     * Fixed at build time; a later change to the builder does not alter an object that was already
     * built.
     */
    private final int openingMode;

    private LockOpeningParams(@NonNull Builder builder) {
        this.openingMode = builder.openingMode;
    }

    /**
     * @return The current opening mode, 0 if not set.
     */
    public int getOpeningMode() {
        return this.openingMode;
    }

    /**
     *  Build a LockOpeningParams object using the passed params
     */
    public static class Builder {
        private int openingMode;

        public Builder() {
            this.openingMode = 0;
        }

        /**
         *  Initialize a LockOpeningParams.Builder from a pre-existing LockOpeningParams
         */
        public Builder(LockOpeningParams previous) {
            // previous must not be null. Only its opening mode is copied, so changing this builder
            // leaves previous unchanged.
            this.openingMode = previous.getOpeningMode();
        }

        /**
         *  Sets the opening mode of the lock opening params.
         */
        public Builder setOpeningMode(int openingModeTemp) {
            this.openingMode = openingModeTemp;
            return this;
        }

        /**
         *  Creates and returns new LockOpeningParams object.
         */
        public LockOpeningParams build() {
            return new LockOpeningParams(this);
        }
    }
}
