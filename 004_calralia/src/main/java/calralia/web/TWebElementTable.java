package calralia.web;

public class TWebElementTable {
}
