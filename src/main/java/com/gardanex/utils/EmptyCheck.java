package com.gardanex.utils;

/**
 * @Title EmptyCheck.java
 * @Description 参数判空
 */
public final class EmptyCheck {
	/**
	 * @title allEmpty
	 * @description 判断方法中的一组参数是否全部为空
	 */
	public static boolean allEmpty(Object...objArray) {
		if(objArray == null){
			return true;
		}
		for(Object obj : objArray) {
			// Only null and a zero-length String count as empty; whitespace counts as a value.
			if(obj != null && !"".equals(obj)) {
				return false;
			}
		}
		return true;
	}
}
