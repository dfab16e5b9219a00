/*
 * Carries one request's form, its reply text and an error code through a load. The runnable fills
 * the form, post sends it on the worker thread and records the reply, and the runnable's
 * completion step reads hasNoError, isContentJSON and getContentString. An error of 0 means none;
 * any other value marks failure, whether it is a device code or one copied from the server's
 * message.
 */
package com.dalrinex.base.core.loaders;

import com.dalrinex.base.core.ErrorCode;
import com.dalrinex.base.core.Request;
import com.dalrinex.base.core.apiv2.ApiObjects;
import com.dalrinex.base.settings.stores.SettingsStore;

import java.io.IOException;
import java.security.GeneralSecurityException;

import okhttp3.FormBody;
import okhttp3.Response;

/**
 * One server call: its form values are posted to the request's path, and the reply is kept.
 */
public class LoaderAction {
    private final Request request;
    private final FormBody.Builder form = new FormBody.Builder();
    private int error = 0;
    private boolean contentJSON = false;
    private String contentString = "";
    private Object object;

    public LoaderAction(Request request) {
        this.request = request;
    }

    public void addFormValue(String name, String value) {
        form.add(name, value);
    }

    /**
     * Blocks until the reply arrives, so it must run off the main thread, as LoaderRunnable.run
     * does.
     */
    void post() {
        okhttp3.Request httpRequest = new okhttp3.Request.Builder()
                .url(SettingsStore.INSTANCE.getURL(request.getPath()))
                .post(form.build())
                .build();
        try (Response response = ApiObjects.INSTANCE.getClient().newCall(httpRequest).execute()) {
            // A non-2xx status leaves the content empty and not marked as JSON.
            if (!response.isSuccessful()) {
                setError(ErrorCode.HTTP_ERROR.getCode());
                return;
            }
            String type = response.header("Content-Type", "");
            // This is a substring test, so "application/json; charset=utf-8" also counts as JSON.
            contentJSON = type.contains("json");
            contentString = response.body().string();
        } catch (IOException | IllegalArgumentException | GeneralSecurityException e) {
            setError(ErrorCode.NETWORK_ERROR.getCode());
        }
    }

    public Request getRequest() {
        return request;
    }

    public boolean hasNoError() {
        return error == 0;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public boolean isContentJSON() {
        return contentJSON;
    }

    public String getContentString() {
        return contentString;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
