/*
 * Sends JSON GET requests through libGDX networking and turns each reply into an object of the
 * requested class for a callback. A 200 response is parsed with the shared Json serializer and
 * handed to onData on the thread that delivered the response, while every other outcome reaches
 * onError posted to the render thread, carrying either the HTTP status or one of the negative
 * codes.
 */
package com.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Json;

public class HTTPClient {

    /**
     * Negative so these codes cannot be confused with HTTP status codes passed to onError.
     */
    public static final int CANCELLED_ERR_CODE = -1;
    public static final int FAILED_ERR_CODE = -2;
    public static final int SERIALIZE_ERR_CODE = -3;


    public interface Handler<T> {
        void onData(T t);
        void onError(int statusCode);
    }

    /**
     * Holds the headers every request starts with. Each JsonGet sends a request of its own, since
     * the backend finds a reply's listener by its request.
     */
    private Net.HttpRequest httpRequest;
    /**
     * One Json instance reused for every response.
     */
    Json serializer;

    public HTTPClient() {
        httpRequest = new Net.HttpRequest();
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setHeader("Accept", "application/json");
        serializer = new Json();
    }

    public <T> void JsonGet(String hostUrl, String reqPath, Class<T> type, Handler<T> handler) {

        Net.HttpRequest httpRequest = new Net.HttpRequest();
        // Copying the default headers into a fresh request leaves the shared template unchanged
        // while this request adds its own User-Agent, method and URL.
        httpRequest.getHeaders().putAll(this.httpRequest.getHeaders());
        httpRequest.setHeader("User-Agent", "Mozilla/5.0");
        httpRequest.setMethod("GET");
        httpRequest.setUrl(hostUrl + reqPath);

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // Only 200 counts as success; other 2xx codes such as 204 go to onError with their
                // status.
                if (httpResponse.getStatus().getStatusCode() == 200) {
                    try {
                        T t = serializer.fromJson(type, httpResponse.getResultAsString());
                        handler.onData(t);
                    } catch (Exception ex) {
                        // Any parse failure, including a body that does not fit type, is reported
                        // as SERIALIZE_ERR_CODE.
                        Gdx.app.postRunnable(() -> handler.onError(SERIALIZE_ERR_CODE));
                    }
                } else {
                    Gdx.app.postRunnable(() -> handler.onError(httpResponse.getStatus().getStatusCode()));
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("JsonGet", t.getMessage());
                Gdx.app.postRunnable(() -> handler.onError(FAILED_ERR_CODE));
            }

            @Override
            public void cancelled() {
                Gdx.app.postRunnable(() -> handler.onError(CANCELLED_ERR_CODE));
            }
        });
    }

}
