/*
 * Builds ActivityComponent objects; because the interface declares no methods, the built object
 * holds no state and provides nothing.
 */
package com.midatix.customInjection.component;

public final class DaggerActivityComponent implements ActivityComponent {
    private DaggerActivityComponent(Builder builder) {
        assert builder != null;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ActivityComponent create() {
        return builder().build();
    }

    public static final class Builder {
        private com.midatix.customInjection.modules.AcitiviyModule acitiviyModule;

        private Builder() {
        }

        /**
         * A default module is created when none was set, but the constructor keeps no reference to
         * it, so it is dropped once build returns.
         */
        public ActivityComponent build() {
            if (acitiviyModule == null) {
                this.acitiviyModule = new com.midatix.customInjection.modules.AcitiviyModule();
            }
            return new DaggerActivityComponent(this);
        }

        /**
         * Throws at once on null, naming the parameter, instead of falling back to the default
         * module.
         */
        public Builder acitiviyModule(com.midatix.customInjection.modules.AcitiviyModule acitiviyModule) {
            if (acitiviyModule == null) {
                throw new NullPointerException("acitiviyModule");
            }
            this.acitiviyModule = acitiviyModule;
            return this;
        }
    }
}
