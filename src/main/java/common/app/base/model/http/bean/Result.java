package common.app.base.model.http.bean;

/**
 * Envelope of every API answer: {"status":1,"info":"...","data":...}. status 1 is success; for
 * downloads status 1 = done and 2 = in progress, with data holding the file url.
 */
public class Result<T> {
    public int status;
    public String info;
    public T data;
    public boolean download;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMessage() {
        return info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return status == 1;
    }

    public boolean isDownload() {
        return download;
    }

    @Override
    public String toString() {
        return "Result{status=" + status + ", info='" + info + "', data=" + data + '}';
    }
}
