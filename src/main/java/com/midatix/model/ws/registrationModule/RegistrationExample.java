package com.midatix.model.ws.registrationModule;

import com.google.gson.annotations.Expose;
import com.midatix.model.ws.addAdvertisement.ExampleCommon;

/**
 * Gson reply of login, CheckFbLogin, sign-up and profile update: {sucess, msg, data: user}.
 */
public class RegistrationExample extends ExampleCommon {
    @Expose
    private RegistrationParsing data;

    public RegistrationParsing getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RegistrationExample{" +
                "sucess='" + getSucess() + '\'' +
                ", msg='" + getMsg() + '\'' +
                ", data=" + data +
                '}';
    }
}
