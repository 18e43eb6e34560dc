package com.ellanor.supply.myinterface;

import com.ellanor.supply.model.dao.CoreNotice;

import java.util.Comparator;

/**
 * Orders notices by ascending status, newest first within the same status.
 */
public class NoticeSortModel implements Comparator<CoreNotice> {
	@Override
	public int compare(CoreNotice o1, CoreNotice o2) {
		if (o1.getStatus() == o2.getStatus()){
			// Returns 0 when status and time are equal, so such notices are treated as equal by
			// the sort.
			if (o1.getCreateTime() > o2.getCreateTime()){
				return -1;
			}else if (o1.getCreateTime() < o2.getCreateTime()){
				return 1;
			}else {
				return 0;
			}

		}else{
			// Subtraction is fine for small status values but can overflow for extreme ints.
			return o1.getStatus() - o2.getStatus();
		}

	}
}
