/*
 * Builds page addresses by appending a fixed file name to the API base URL, which is read anew on
 * every call.
 */
package com.a3733.gamebox.api;

/**
 * 页面地址，拼在 ApiDomain 当前的接口地址之后
 */
public class ApiUrl {

    public static class App {

        public static String getPrivacyPolicyUrl() {
            return ApiDomain.getInstance().getApiUrl() + "privacy.html";
        }

        public static String getUserAgreementUrl() {
            return ApiDomain.getInstance().getApiUrl() + "agreement.html";
        }
    }
}
