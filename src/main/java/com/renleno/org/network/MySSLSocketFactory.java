/*
 * Builds an SSLSocketFactory for TLS with client authentication. A BKS store read from the app's
 * assets supplies the client key, and a second read of a BKS store supplies the trusted server
 * certificates. Both stores feed key and trust managers that initialise one SSLContext. An
 * exception at any step is printed and the method returns null, so callers must check the result.
 */
package com.renleno.org.network;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class MySSLSocketFactory {
    // 日志记录
    private static final boolean DEBUG = false;
    // STORE客户端私钥-store
    private static final String CLIENT_PRI_KEY = "cer.bks";
    // 信任服务器存储公钥-store
    private static final String TRUSTSTORE_PUB_KEY = "cer.bks";
    // 客户端 的私钥的密码
    private static final String CLIENT_BKS_PASSWORD = "<KEYSTORE_PASSWORD>";
    // 客户端信任服务器，存储服务器公钥证书的 bks的store的密码
    private static final String TRUSTSTORE_BKS_PASSWORD = "<KEYSTORE_PASSWORD>";
    // 协议类型
    private static final String PROTOCOL_TYPE = "TLS";
    /**
     * Used as the algorithm name for both the trust manager factory and the key manager factory.
     */
    private static final String CERTIFICATE_FORMAT = "X509";
    private static final String KEYSTORE_TYPE = "BKS";

    /**
     * 获取SSLSocketFactory实例。
     */
    public static SSLSocketFactory getSSLSocketFactory(Context context) {

        KeyStore clientKeyStore = null;
        KeyStore serverTrustStore = null;
        InputStream clientPriKS_InputStream = null;
        InputStream trustStorePubKS_InputStream = null;
        SSLSocketFactory sslSocketFactory = null;

        try {
            //  获取客户端的KeyStore实例--是已私钥作为密钥的
            clientKeyStore = KeyStore.getInstance(KEYSTORE_TYPE);
            //  获取信任服务器公钥的KeyStore实例
            serverTrustStore = KeyStore.getInstance(KEYSTORE_TYPE);

            //  得到 STORE 输入流
            clientPriKS_InputStream = context.getAssets().open(CLIENT_PRI_KEY);
            // A separate stream is opened because each KeyStore.load consumes the stream it is
            // given.
            trustStorePubKS_InputStream = context.getAssets().open(
                    TRUSTSTORE_PUB_KEY);

            //  将客户端的私钥加载到keyStore中
            clientKeyStore.load(clientPriKS_InputStream,
                    CLIENT_BKS_PASSWORD.toCharArray());
            //  加载客户端所信任的STORE_PASSWORD
            serverTrustStore.load(trustStorePubKS_InputStream,
                    TRUSTSTORE_BKS_PASSWORD.toCharArray());

            //关闭输入流
            clientPriKS_InputStream.close();
            trustStorePubKS_InputStream.close();

            //  初始化SSLContext
            SSLContext sslContext = SSLContext.getInstance(PROTOCOL_TYPE);

            //  获取信任服务器证书管理者
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(CERTIFICATE_FORMAT);
            //  获取客户端密钥管理者
            KeyManagerFactory keyManagerFactory = KeyManagerFactory
                    .getInstance(CERTIFICATE_FORMAT);

            //  初始化信任服务器管理者
            trustManagerFactory.init(serverTrustStore);
            //  初始化客户端密钥管理者
            keyManagerFactory.init(clientKeyStore,CLIENT_BKS_PASSWORD.toCharArray());

            //  初始化SSLContext
            sslContext.init(keyManagerFactory.getKeyManagers(),trustManagerFactory.getTrustManagers(), null);

            // The context was initialised with a null SecureRandom, which makes it use the default
            // source of randomness.
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Still null when any step in the try block threw.
        return sslSocketFactory;
    }
}
