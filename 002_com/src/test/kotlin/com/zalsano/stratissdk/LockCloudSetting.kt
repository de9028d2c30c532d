package com.zalsano.stratissdk

import standin.lockcloud.LockCloud

/**
 * The lock-cloud stand-in, reached by settings only: surefire's jdk.net.hosts.file maps the lock
 * cloud's host names to 127.0.0.1 and its javax.net.ssl.trustStore trusts the stand-in's
 * certificate.
 */
object LockCloudSetting {
    val cloud: LockCloud by lazy { LockCloud.start(443) }
}
