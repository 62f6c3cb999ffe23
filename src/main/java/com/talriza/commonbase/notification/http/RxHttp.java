package com.talriza.commonbase.notification.http;

public class RxHttp {
}
