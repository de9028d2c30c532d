/*
 * Each network failure has its own subclass of NetworkError. The server's response message is kept
 * both as responseMessage and as the exception message, so callers can catch the base class or
 * branch on the subclass.
 */
package com.zalsano.stratissdk.error

/**
 * Errors of the network layer; ErrorAggregator maps them to public StratisErrors.
 */
open class NetworkError(val responseMessage: String) : Exception(responseMessage)

class NetworkErrorUnauthorized(responseMessage: String) : NetworkError(responseMessage)
class NetworkErrorForbidden(responseMessage: String) : NetworkError(responseMessage)
class NetworkErrorNotFound(responseMessage: String) : NetworkError(responseMessage)
class NetworkErrorServerError(responseMessage: String) : NetworkError(responseMessage)
class NetworkErrorInvalidResponse(responseMessage: String) : NetworkError(responseMessage)
class NetworkErrorRequestFailed(responseMessage: String) : NetworkError(responseMessage)
class NetworkErrorParseFailed(responseMessage: String) : NetworkError(responseMessage)
class NetworkErrorUnknown(responseMessage: String) : NetworkError(responseMessage)
