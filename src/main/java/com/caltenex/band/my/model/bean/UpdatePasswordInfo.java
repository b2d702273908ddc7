package com.caltenex.band.my.model.bean;

/**
 * Answer of user/update/password; on failure errors names the field that was refused.
 */
public class UpdatePasswordInfo {

    private int code;
    private ErrorsEntity errors;

    public int getCode() {
        return code;
    }

    public ErrorsEntity getErrors() {
        return errors;
    }

    /**
     * The server's text for each refused field, null for a field that passed.
     */
    public static class ErrorsEntity {

        private String current_password;
        private String new_password;

        public String getCurrent_password() {
            return current_password;
        }

        public String getNew_password() {
            return new_password;
        }
    }
}
