// Stand-in for the card server, which can't be had here. It serves one account, keeps its cards in
// memory and answers {"result":bool,"desc":string,"list":[{"id":n,"name":s},...]}.
// Run alone: java stubs/server/CardServer.java [port]
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardServer {

	private static final List<String> CARD_TYPES = Arrays.asList("Silver", "Gold", "Platinum");
	private static final List<String> TYPE_IDS = Arrays.asList("1", "2", "3");
	private final List<String> cards = new ArrayList<String>();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}

	public static void start(int port) throws IOException {
		final CardServer cardServer = new CardServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			byte[] body = cardServer.answer(exchange.getRequestURI()).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	private synchronized String answer(URI uri) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : String.valueOf(uri.getRawQuery()).split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
		}
		String number = query.get("number");
		switch (uri.getPath()) {
		case "/cardtypes":
			return reply(true, "", CARD_TYPES);
		case "/cards":
			return reply(true, "", cards);
		case "/addcard":
			if (number == null || !number.matches("[0-9]+")) {
				return reply(false, "A card number has digits only", null);
			}
			if (cards.contains(number)) {
				return reply(false, "Card " + number + " is already held", null);
			}
			cards.add(number);
			return reply(true, "Card " + number + " added", null);
		case "/requestcard":
			int type = TYPE_IDS.indexOf(query.get("type"));
			if (type < 0) {
				return reply(false, "Unknown card type", null);
			}
			cards.add("Virtual " + CARD_TYPES.get(type) + " " + (cards.size() + 1));
			return reply(true, "Your virtual " + CARD_TYPES.get(type) + " card is issued", null);
		default:
			return reply(false, "Unknown call", null);
		}
	}

	private static String reply(boolean result, String desc, List<String> names) {
		StringBuilder json = new StringBuilder("{\"result\":" + result + ",\"desc\":\"" + desc
				+ "\",\"list\":[");
		for (int i = 0; names != null && i < names.size(); i++) {
			json.append(i > 0 ? "," : "").append("{\"id\":").append(i + 1).append(",\"name\":\"")
					.append(names.get(i)).append("\"}");
		}
		return json.append("]}").toString();
	}
}
