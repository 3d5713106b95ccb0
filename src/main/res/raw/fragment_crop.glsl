precision mediump float;
varying vec2 vTexCoord;
uniform sampler2D iChannel0;
uniform float scaleX;
uniform float scaleY;
uniform float offsetX;
uniform float offsetY;

void main() {
    vec2 uv = vec2(vTexCoord.x * max(scaleX, 0.0001) + offsetX, vTexCoord.y * max(scaleY, 0.0001) + offsetY);
    gl_FragColor = texture2D(iChannel0, clamp(uv, 0.0, 1.0));
}
