package com.example.uilibrary.date.cons;

/**
 * DatePicker 的选择模式：NONE 不能点选（默认），SINGLE 点选一天。
 */
public enum DPMode {
    NONE, SINGLE
}
