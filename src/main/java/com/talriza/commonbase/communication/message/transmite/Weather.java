package com.talriza.commonbase.communication.message.transmite;

/**
 * Describe: 天气信息，内容为服务器返回的天气文本
 */
public class Weather {
    private String weather;

    public Weather(String weather) {
        this.weather = weather;
    }

    @Override
    public String toString() {
        return "Weather{" +
                "weather='" + weather + '\'' +
                '}';
    }
}
