package com.renleno.org.bean.base;

/**
 * Every answer of the server: {"result":{"code":"0","msg":"..."},"data":{...}}. Code "0" is
 * success, "-1" an expired login; data is null when the answer has none.
 */
public class BaseBean<T> {
    private Result result;
    private T data;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return result != null && "0".equals(result.getCode());
    }

    public static class Result {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
