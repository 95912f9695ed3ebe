package com.brireren.aizuhao.encoder.datastructures;

/**
 * GENESIS中没有比较值的概念
 * */
public interface GenesisRawCode extends RawCode {

}
