package com.midatix.model;

import com.midatix.model.ws.addAdvertisement.ExampleCommon;

/**
 * Gson reply to Buysell_Delete and Cleanfill_Delete: the plain {sucess, msg} of ExampleCommon.
 */
public class DeleteServicePojo extends ExampleCommon {
}
