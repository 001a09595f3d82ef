// The service the app speaks with its gateway: each call carries a signed Header and the JSON
// body, and answers the gateway's JSON text.
namespace java com.selmezo.ierp.networking.thrift

struct Header {
  1: string accountCode,
  2: string appId,
  3: string time,
  4: string token,
  5: string url,
  6: string entCode,
  7: string userCode,
  8: string ip,
  9: string method,
  10: string postCode,
  11: string sign
}

exception GatewayException {
  1: string code,
  2: string message
}

service Gateway {
  string invoke(1: Header header, 2: string body) throws (1: GatewayException error)
}
