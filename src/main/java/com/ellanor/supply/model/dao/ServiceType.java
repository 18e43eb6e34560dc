package com.ellanor.supply.model.dao;

/**
 * 服务类型。Only JsonParseUtil.parseServiceType names it, and no code reads any of its keys, so it
 * has no fields.
 */
public class ServiceType {
}
