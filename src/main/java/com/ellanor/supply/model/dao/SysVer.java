package com.ellanor.supply.model.dao;

import java.io.Serializable;

/**
 * 版本信息（/version/getVersionSix.shtml 的 result.sys）。It is handed on to the next screen as the
 * "version" extra; no code reads any of its keys, so it has no fields.
 */
public class SysVer implements Serializable {
}
