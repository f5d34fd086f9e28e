package com.dorvoria.mobilewallet.network.models;

public class GetAuthCodeResponse extends Response {

}
