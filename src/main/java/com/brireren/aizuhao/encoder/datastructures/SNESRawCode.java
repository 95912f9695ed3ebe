package com.brireren.aizuhao.encoder.datastructures;

/**
 * SNES(超任)中没有比较值的概念
 * */
public interface SNESRawCode extends RawCode {

}
