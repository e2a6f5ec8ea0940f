package com.midatix.ui.abstraction;

/**
 * Edit-mode screens implement this so Save or Submit can check input.
 */
public interface Validation {

    /**
     * Validate when user click Save or Submit button in edit-mode
     * @return - True/False
     */
    boolean doValidate();
}
