package com.midatix.model.ws.listAdvertisement;

import java.io.Serializable;

/**
 * An element of Datum's "product_info". No reply fills it and nothing reads it; it is
 * Serializable so that a Datum can be serialized.
 */
public class ProductInfo implements Serializable {
}
