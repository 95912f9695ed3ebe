/*
 * Splits a hex cheat code into its two hex fields and joins them as left:right, padding the left
 * field for type 1.
 */
package com.brireren.aizuhao.utils;

public class CheatCodeUtils {
    /**
     * 格式化金手指代码
     * */
    public static String formatCheatCode(String code,int cheatType){
        // Text outside the match is kept, so a code that does not match at all comes back as
        // code:code.
        String left=code.replaceAll("0x-?([0-9a-fA-F]*)[xX]?-? ?:?#[0-4]x-?([0-9a-fA-F]*)[?]?", "$1");
        String right=code.replaceAll("0x-?([0-9a-fA-F]*)[xX]?-? ?:?#[0-4]x-?([0-9a-fA-F]*)[?]?", "$2");
        if(cheatType==1){
            //处理缩减的金手指代码
            if(left.length()==6&&left.startsWith("00")){
                left=left.substring(2);
            }
            //左边补0 两位的补四位
            if(left.length()==2){
                left="00"+left;
            }

        }
        return left+":"+right;
    }
}
