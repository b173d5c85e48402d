// Stand-in for the Baidu OCR SDK (com.baidu.ocr), a cloud service that is not rebuilt here:
// one recognised field.
package com.baidu.ocr.sdk.model;

public class Word {
    private String mWords;

    public Word(String words) {
        mWords = words;
    }

    public String getWords() {
        return mWords;
    }

    @Override
    public String toString() {
        return mWords;
    }
}
