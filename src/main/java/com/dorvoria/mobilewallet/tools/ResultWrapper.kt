package com.dorvoria.mobilewallet.tools

/**
 * Sealed result wrapper: success carries a value, message results carry an optional message and
 * value, and errors need a message and may add a code.
 */
sealed class ResultWrapper<T>(val value: T? = null, val message: String? = null, val code: Int? = null) {
    class SuccessResult<T>(value: T) : ResultWrapper<T>(value)
    class MessageResult<T>(message: String? = null, value: T? = null) :
        ResultWrapper<T>(value=value,message=message)
    class ErrorResult<T>(errorMessage: String, value: T? = null, errorCode: Int? = null) :
        ResultWrapper<T>(value=value,message=errorMessage, code=errorCode)
}
