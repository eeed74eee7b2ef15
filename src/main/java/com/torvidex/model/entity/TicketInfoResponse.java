package com.torvidex.model.entity;

import java.util.List;

/**
 * 罚单列表(138)返回的元素类型, 存在 MapData 的 TICKET_LIST 下.
 * 与同一组罚单接口(159, 160)一样是 {IsSuccess, Msg, Data} 结构, Data 为罚单列表; TicketInfoActivity 读取.
 */
public class TicketInfoResponse extends BaseResponseInfo<List<TicketInfo>> {
}
