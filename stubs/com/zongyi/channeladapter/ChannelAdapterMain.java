/* Stand-in for the channel adapter library: the order and the sign-in and billing callbacks. */
package com.zongyi.channeladapter;

public class ChannelAdapterMain {
    public static class ProductInfo {
        public String productId;
        public String amount;
        public String description;
        public String title;
    }

    public interface LoginCallback {
        void onSuccess();

        void onFailure(String error);
    }

    public interface PayCallback {
        void onSuccess(ProductInfo orderInfo);

        void onFailure(ProductInfo orderInfo, String error);
    }
}
