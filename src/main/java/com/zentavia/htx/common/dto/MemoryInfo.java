/*
 * Carries three memory amounts and three ratios as plain boxed values. Nothing here derives a
 * ratio from the amounts, so each holds whatever the caller stored.
 */
package com.zentavia.htx.common.dto;

import java.io.Serializable;

public class MemoryInfo implements Serializable {
  private static final long serialVersionUID = 1L;

  public Long getUsedMemory() {
    return usedMemory_;
  }

  public void setUsedMemory(Long usedMemory) {
    this.usedMemory_ = usedMemory;
  }

  public Long getVmMemory() {
    return vmMemory_;
  }

  public void setVmMemory(Long vmMemory) {
    this.vmMemory_ = vmMemory;
  }

  public Long getMaxMemory() {
    return maxMemory_;
  }

  public void setMaxMemory(Long maxMemory) {
    this.maxMemory_ = maxMemory;
  }

  public Double getUsedMemoryOutOfVmMemory() {
    return usedMemoryOutOfVmMemory_;
  }

  public void setUsedMemoryOutOfVmMemory(Double usedMemoryOutOfVmMemory) {
    this.usedMemoryOutOfVmMemory_ = usedMemoryOutOfVmMemory;
  }

  public Double getUsedMemoryOutOfMaxMemory() {
    return usedMemoryOutOfMaxMemory_;
  }

  public void setUsedMemoryOutOfMaxMemory(Double usedMemoryOutOfMaxMemory) {
    this.usedMemoryOutOfMaxMemory_ = usedMemoryOutOfMaxMemory;
  }

  public Double getVmMemoryOutOfMaxMemory() {
    return vmMemoryOutOfMaxMemory_;
  }

  public void setVmMemoryOutOfMaxMemory(Double vmMemoryOutOfMaxMemory) {
    this.vmMemoryOutOfMaxMemory_ = vmMemoryOutOfMaxMemory;
  }

  /**
   * All six fields are null until set, so callers that unbox them must check first.
   */
  private Long usedMemory_;
  private Long vmMemory_;
  private Long maxMemory_;
  /**
   * This class fixes no scale for the three ratio fields, such as fraction or percentage; that is
   * up to whoever sets them.
   */
  private Double usedMemoryOutOfVmMemory_;
  private Double usedMemoryOutOfMaxMemory_;
  private Double vmMemoryOutOfMaxMemory_;
}
