package com.zalsano.stratissdk

import standin.lockcloud.LockCloud
import java.io.File
import javax.net.ssl.HttpsURLConnection

/**
 * Points this JVM at the lock-cloud stand-in by settings only: a hosts file mapping the lock
 * cloud's host names to 127.0.0.1 and a default trust store that trusts the stand-in's certificate.
 */
object LockCloudSetting {
    val cloud: LockCloud by lazy {
        val hosts = File.createTempFile("lockcloud", ".hosts")
        hosts.writeText("127.0.0.1 api.bc.prod.zalsano.net api.bc.dev.zalsano.net api.bc.test.zalsano.net api.sandbox.zalsano.net api.prod.zalsano.net\n")
        hosts.deleteOnExit()
        if (System.getProperty("jdk.net.hosts.file") == null) System.setProperty("jdk.net.hosts.file", hosts.path)
        HttpsURLConnection.setDefaultSSLSocketFactory(LockCloud.clientSslContext().socketFactory)
        LockCloud.start(443)
    }
}
