/*
 * Copies a list by cloning each element with BeanUtils.clone, in the same order. A null list gives
 * null, and an empty list gives a new empty ArrayList. The result is always a new list, separate
 * from the input.
 */
package jp.ne.calsario.kposrcp.kpos.common.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.ne.calsario.kposrcp.commons.utils.BeanUtils;

/**
 * Bean操作のユーティリティ
 */
public class PosBeanUtils {

    /**
     * リストの各要素をシリアライズを使ってクローンした新しいリストを返す
     * @param <T> 要素の型
     * @param list クローン対象のリスト
     * @return クローンしたリスト、listがnullならnull
     */
    public static <T extends Serializable> List<T> cloneList(List<T> list) {
        if (list == null)
            return null;
        List<T> result = new ArrayList<T>(list.size());
        for (T bean : list) {
            result.add(BeanUtils.clone(bean));
        }
        return result;
    }
}
