package com.zentavia.framework;

/**
 * Outcome of an invocation: a Result, with an optional error message and optional data.
 */
class InvocationResult {
    private Result result_;
    private String errorMessage_;
    private Object data_;

    private InvocationResult(Result result) {
        this(result, null);
    }

    private InvocationResult(Result result, String errorMessage) {
        result_ = result;
        errorMessage_ = errorMessage;
    }

    /**
     * Convenience method to return a false object to the invocation path.
     *
     * @return the newly created InvocationResult
     */
    public static InvocationResult returnFalse() {
        return new InvocationResult(Result.False);
    }

    /**
     * Given an object return a false object containing the data.
     *
     * @param data the data that we want to transmit back upwards
     * @return an InvocationResult containing the data supplied.
     */
    public static InvocationResult returnFalseWithData(Object data) {
        InvocationResult result = new InvocationResult(Result.False);
        result.setData(data);
        return result;
    }

    public Result getResult() {
        return result_;
    }

    public String getErrorMessage() {
        return errorMessage_;
    }

    public Object getData() {
        return data_;
    }

    public void setData(Object data) {
        data_ = data;
    }

    public enum Result {
        Success,
        Error,
        False,
        True
    }
}
