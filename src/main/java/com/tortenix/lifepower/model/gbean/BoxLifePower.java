/*
 * Plain entity for one box record: file identity (ossKey, md5, zipMd5, path, name, size),
 * recording data (collect time, chs, event, length string) and upload and history state.
 * BoxHolterDbHelper stores it through BoxLifePowerDao and queries it on ossKey, collectTime and
 * history. Every field is a nullable wrapper with no initialiser, so the no-arg constructor leaves
 * them all null.
 */
package com.tortenix.lifepower.model.gbean;

import java.util.Date;

public class BoxLifePower {

  private Long id;
  private String ossKey;
  private String md5;
  private String zipMd5;
  private Long fileLength;
  private String filePath;

  /**
   * 上传文件成功
   */
  private Integer status;

  /**
   * 日志瞬时时间
   */
  private Date collectTime;

  /**
   * 通道
   */
  private Integer chs;

  /**
   * 事件总数
   */
  private Integer event;

  /**
   * 监护时长
   */
  private String length;

  /**
   * 上传Log状态
   */
  private Integer uploadStatus;

  private Integer progress;

  /**
   * 是否为历史心电
   */
  private Boolean history;

  /**
   * 本地文件名
   */
  private String fileName;

  /**
   * The parameter order differs from the field order: zipMd5 is declared right after md5 but comes
   * last here, after fileName. Positional callers must follow this parameter list.
   */
  public BoxLifePower(Long id, String ossKey, String md5, Long fileLength, String filePath,
                      Integer status, Date collectTime, Integer chs, Integer event, String length,
                      Integer uploadStatus, Integer progress, Boolean history, String fileName,
                      String zipMd5) {
    this.id = id;
    this.ossKey = ossKey;
    this.md5 = md5;
    this.fileLength = fileLength;
    this.filePath = filePath;
    this.status = status;
    this.collectTime = collectTime;
    this.chs = chs;
    this.event = event;
    this.length = length;
    this.uploadStatus = uploadStatus;
    this.progress = progress;
    this.history = history;
    this.fileName = fileName;
    this.zipMd5 = zipMd5;
  }

  public BoxLifePower() {
  }

  /**
   * Sets only the key; every other field stays null.
   */
  public BoxLifePower(Long id) {
    this.id = id;
  }

  public Long getId() {
    return this.id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getOssKey() {
    return this.ossKey;
  }

  public void setOssKey(String ossKey) {
    this.ossKey = ossKey;
  }

  public String getMd5() {
    return this.md5;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public Long getFileLength() {
    return this.fileLength;
  }

  public void setFileLength(Long fileLength) {
    this.fileLength = fileLength;
  }

  public String getFilePath() {
    return this.filePath;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public Integer getStatus() {
    return this.status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  /**
   * Returns the stored Date object itself, so changing it changes this entity.
   */
  public Date getCollectTime() {
    return this.collectTime;
  }

  public void setCollectTime(Date collectTime) {
    this.collectTime = collectTime;
  }

  public Integer getChs() {
    return this.chs;
  }

  public void setChs(Integer chs) {
    this.chs = chs;
  }

  public Integer getEvent() {
    return this.event;
  }

  public void setEvent(Integer event) {
    this.event = event;
  }

  public String getLength() {
    return this.length;
  }

  public void setLength(String length) {
    this.length = length;
  }

  public Integer getUploadStatus() {
    return this.uploadStatus;
  }

  public void setUploadStatus(Integer uploadStatus) {
    this.uploadStatus = uploadStatus;
  }

  public Integer getProgress() {
    return this.progress;
  }

  public void setProgress(Integer progress) {
    this.progress = progress;
  }

  /**
   * Null until set; using the result directly in a condition unboxes it and throws
   * NullPointerException.
   */
  public Boolean getHistory() {
    return this.history;
  }

  public void setHistory(Boolean history) {
    this.history = history;
  }

  public String getFileName() {
    return this.fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getZipMd5() {
    return this.zipMd5;
  }

  public void setZipMd5(String zipMd5) {
    this.zipMd5 = zipMd5;
  }


}
