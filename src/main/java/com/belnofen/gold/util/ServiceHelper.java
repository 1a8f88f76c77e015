package com.belnofen.gold.util;

/**
 * Service辅助类
 *
 */
public class ServiceHelper {
}
