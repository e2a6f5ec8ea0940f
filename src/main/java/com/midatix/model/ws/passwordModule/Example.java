package com.midatix.model.ws.passwordModule;

import com.midatix.model.ws.addAdvertisement.ExampleCommon;

/**
 * Gson reply carrying only {sucess, msg} (ChangePassword, forgotPassword, SaveAdd, BuyAdvertise,
 * GiveReport).
 */
public class Example extends ExampleCommon {
}
