/*
 * Reports whether the caching attempt for the given key succeeded.
 */
package com.ellanor.supply.myinterface;

public interface CacheResultListener {
	void cacheResult(boolean isSuccess, String cacheKey);
}
