package com.zalsano.stratissdk

import standin.lockcloud.LockCloud
import javax.net.ssl.HttpsURLConnection

/**
 * The lock-cloud stand-in, reached by settings only: the test hosts file (surefire's
 * jdk.net.hosts.file) maps the lock cloud's host names to 127.0.0.1, and the default trust store
 * trusts the stand-in's certificate.
 */
object LockCloudSetting {
    val cloud: LockCloud by lazy {
        HttpsURLConnection.setDefaultSSLSocketFactory(LockCloud.clientSslContext().socketFactory)
        LockCloud.start(443)
    }
}
