/*
 * Holds loginName, password, uPlatform, vKey and vCode, set only through the five-argument
 * constructor. With no accessors, the fields can be read back only through reflection.
 */
package com.tortenix.lifepower.model.request;

    public class RegisterRequest {

        private String loginName;
        private String password;
        private String uPlatform;
        private String vKey;
        private String vCode;

        public RegisterRequest(String loginName, String password, String uPlatform, String vKey, String vCode) {
            this.loginName = loginName;
            this.password = password;
            this.uPlatform = uPlatform;
            this.vKey = vKey;
            this.vCode = vCode;
        }
    }
