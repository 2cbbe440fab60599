package com.example.turntable.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide static id lists filled by row checkboxes. Nothing here clears them between uses.
 */
public class FinalDataUtils {
    //勾选待删除的转盘id
    public static List<Integer> idlist = new ArrayList<>();
    //勾选待删除的账单id
    public static List<Integer> bill_idlist = new ArrayList<>();
}
