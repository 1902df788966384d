/*
 * Contract for saving a model as a JSON string and restoring it. canPersist lets the saver ask
 * first whether saving applies.
 */
package com.bridatra.android.screenlock.umsdk.libs.common.persist.core.model;

/**
 * A model that can be saved as JSON and read back.
 */
public interface JsDataModel {
    boolean canPersist();

    String persistToJson();

    void restoreFromJson(String json);
}
