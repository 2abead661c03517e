package me.jessyan.armscomponent.commonsdk.http;

import java.io.Serializable;

/**
 * The answer envelope of every app backend call: {"status": int, "message": String, "result": T}.
 * Status 1 means success.
 */
public class BaseResponse<T> implements Serializable {

    private int status;
    private String message;
    private T result;

    public BaseResponse() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return status == 1;
    }
}
